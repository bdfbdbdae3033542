/*
 * Interface constants, each set to what AdUtils.decryptWithDefaultKey returns for its argument.
 * Since they are not compile-time constants, all of them are computed together when the interface
 * is first initialized, that is when one of them is first read; if any call throws, that read
 * fails with ExceptionInInitializerError and the interface cannot be used afterwards.
 */
package com.dralarix.plugin;

public interface StringKeys {
    String encodedValueA1b = AdUtils.decryptWithDefaultKey("");
    String encodedValueB1b = AdUtils.decryptWithDefaultKey("");
    String encodedValueC1b = AdUtils.decryptWithDefaultKey("");
    String encodedValueE1b = AdUtils.decryptWithDefaultKey("");
    String encodedValueF1b = AdUtils.decryptWithDefaultKey("");
    String encodedValueG1b = AdUtils.decryptWithDefaultKey("");
    String encodedValueI0 = AdUtils.decryptWithDefaultKey("");
    String encodedValueK1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueL1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueM1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueN1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueO1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueP1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueQ0 = AdUtils.decryptWithDefaultKey("");
    String encodedValueQ1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueR0 = AdUtils.decryptWithDefaultKey("");
    String encodedValueR1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueS1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueT1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueU1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueV1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueW1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueX0 = AdUtils.decryptWithDefaultKey("");
    String encodedValueX1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueY1 = AdUtils.decryptWithDefaultKey("");
    String encodedValueZ0 = AdUtils.decryptWithDefaultKey("");
    String encodedValueZ1 = AdUtils.decryptWithDefaultKey("");
}
