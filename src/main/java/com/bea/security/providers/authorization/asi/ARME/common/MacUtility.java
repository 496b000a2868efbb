package com.bea.security.providers.authorization.asi.ARME.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import javax.crypto.Mac;

/**
 * Writes the message authentication code of a policy state file.
 */
public class MacUtility {

    private MacUtility() {
    }

    /**
     * Computes the MAC of the file's content and writes it to a file of the same
     * name with the suffix .mac in the directory.
     */
    public static void writeMac(Mac mac, String file, String directory) throws IOException {
        byte[] code = mac.doFinal(Files.readAllBytes(new File(file).toPath()));
        FileOutputStream out = new FileOutputStream(new File(directory, new File(file).getName() + ".mac"));
        try {
            out.write(code);
        } finally {
            out.close();
        }
    }
}
