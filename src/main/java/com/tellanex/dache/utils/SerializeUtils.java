package com.tellanex.dache.utils;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in files named by a key, under the app's files folder
 * ("objects/&lt;key&gt;"). Writing null removes the object.
 */
public class SerializeUtils {

    private static File fileOf(String key) {
        File dir = new File(MyApplication.getInstance().getFilesDir(), "objects");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    /** The object kept under the key, or null when there is none or it cannot be read. */
    public static synchronized Object readServiceListFromFile(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void writeToFile(String key, Object value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (Exception e) {
            // e.g. a value that is not Serializable: the old object stays
            Logger.e(e, "cannot save " + key);
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }
}
