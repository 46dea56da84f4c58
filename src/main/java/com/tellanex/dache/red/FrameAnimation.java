package com.tellanex.dache.red;

/**
 * Frame-by-frame animation of the red-packet opening. RedBodActivity only declares a field of
 * this type (it plays its frames with an AnimationDrawable), so the class has no members.
 */
public class FrameAnimation {
}
