/*
 * Computes a digest of a file's whole contents with the algorithm and output format named in
 * HashConstants, and returns null on any failure.
 */
package com.dralarix.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileMd5Util implements HashConstants {
  public static String computeMd5(File updatePackage) {
    try {
      MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
      FileInputStream in = new FileInputStream(updatePackage);
      int size;
      byte[] buffer = new byte[4096];
      // Reads in 4 KB chunks and feeds only the bytes actually read, so a short final chunk adds
      // no stale buffer data.
      while ((size = in.read(buffer)) != -1) {
        digest.update(buffer, 0, size);
      }
      in.close();

      // Get the checksum and format it with the shared digest format.
      BigInteger bi = new BigInteger(1, digest.digest());
      return String.format(DIGEST_FORMAT, bi);
    } catch (Exception e) {
      return null;
    }
  }
}
