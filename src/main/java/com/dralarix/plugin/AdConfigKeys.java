package com.dralarix.plugin;

public interface AdConfigKeys extends BaseConstants, StringKeys {

    String configValueOne = AdUtils.decryptWithSecondKey("");

    String configValueTwo = AdUtils.decryptWithSecondKey("");

    String configValueThree = com.dralarix.plugin.KeyEncoder.encode(AdUtils.decryptWithSecondKey(""));

    String configValueFour = AdUtils.decryptWithSecondKey("");

    String configValueFive = AdUtils.decryptWithSecondKey("");

    String configValueSix = AdUtils.decryptWithSecondKey("");
}
