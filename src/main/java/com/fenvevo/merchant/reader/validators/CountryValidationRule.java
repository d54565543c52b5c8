package com.fenvevo.merchant.reader.validators;

/**
 * What a phone number of one country must look like: its dialling prefixes, the prefixes of its
 * mobile numbers and the length of the subscriber number.
 */
public interface CountryValidationRule {

    String getCountryPrefix();

    String getInternationalPrefix();

    String getMobilePrefixRegex();

    String getNationalTrunk();

    int getSubscriberNumberLengthMax();

    int getSubscriberNumberLengthMin();

    boolean isEmpty();
}
