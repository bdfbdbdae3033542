/*
 * Names MD5 as the digest and a format that prints it as 32 zero-padded lowercase hex digits.
 */
package com.dralarix.plugin;

public interface HashConstants {
    String DIGEST_ALGORITHM = "MD5";
    String DIGEST_FORMAT = "%032x";
}
