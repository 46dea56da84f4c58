package com.tellanex.dache.beans;

/**
 * Marker event without payload.
 */

public class ClearChatMsgNumBean {
}
