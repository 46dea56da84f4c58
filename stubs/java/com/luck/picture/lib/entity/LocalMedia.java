// Small working replacement for PictureSelector (com.luck.picture.lib): the picked-media entry.
// The app only declares lists of it, so it has no members.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
}
