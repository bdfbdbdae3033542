package com.dralarix.plugin;

public interface CipherConstants {
    final static String dd3 = new String(AdUtils.decodeBase64Data("".getBytes()));
    final static String furl4 = new String(AdUtils.decodeBase64Data("".getBytes()));
    final static String defKey5 = AdUtils.decryptWithDefaultKey("");
    final static String furlKey6 = AdUtils.decryptWithDefaultKey("");
}
