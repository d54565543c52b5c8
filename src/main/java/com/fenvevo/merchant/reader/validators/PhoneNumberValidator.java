package com.fenvevo.merchant.reader.validators;

import com.fenvevo.merchant.reader.serverdriven.model.PhoneSpec;

/**
 * Checks phone numbers against the rules the server gives for a country (PhoneSpec) and writes them
 * in international form, "+" country prefix and subscriber number.
 */
public class PhoneNumberValidator {

    private PhoneNumberValidator() {
    }

    /**
     * True when the number is a mobile number of that country: national or international, with a
     * subscriber number of the allowed length that starts with a mobile prefix.
     */
    public static boolean isPhoneValidForCountry(String phoneNumber, PhoneSpec phoneSpec, String countryCode) {
        CountryValidationRule rule = getRule(phoneSpec, countryCode);
        if (rule == null) {
            return false;
        }
        String subscriber = getSubscriberNumber(clean(phoneNumber), rule);
        return subscriber != null
                && subscriber.length() >= rule.getSubscriberNumberLengthMin()
                && subscriber.length() <= rule.getSubscriberNumberLengthMax()
                && (isEmpty(rule.getMobilePrefixRegex()) || subscriber.matches("(" + rule.getMobilePrefixRegex() + ").*"));
    }

    /**
     * The number in international form when the country's rule knows it, else only cleaned.
     */
    public static String normalisePhoneNumber(String phoneNumber, PhoneSpec phoneSpec, String countryCode) {
        CountryValidationRule rule = getRule(phoneSpec, countryCode);
        String number = clean(phoneNumber);
        String subscriber = rule == null ? null : getSubscriberNumber(number, rule);
        return subscriber == null ? number : "+" + rule.getCountryPrefix() + subscriber;
    }

    /**
     * The number with its separators taken out: digits, and a leading "+".
     */
    public static String normalisePhoneNumber(String phoneNumber, String countryCode) {
        return clean(phoneNumber);
    }

    private static CountryValidationRule getRule(PhoneSpec phoneSpec, String countryCode) {
        CountryValidationRule rule = phoneSpec == null || countryCode == null ? null : phoneSpec.getValidationRuleForCountry(countryCode);
        return rule == null || rule.isEmpty() ? null : rule;
    }

    private static String clean(String phoneNumber) {
        String digits = phoneNumber.replaceAll("[^0-9]", "");
        return phoneNumber.trim().startsWith("+") ? "+" + digits : digits;
    }

    /**
     * The subscriber number after this country's prefix or trunk; null for another country's
     * international number.
     */
    private static String getSubscriberNumber(String number, CountryValidationRule rule) {
        String prefix = rule.getCountryPrefix();
        if (number.startsWith("+")) {
            return number.startsWith("+" + prefix) ? number.substring(prefix.length() + 1) : null;
        }
        String international = rule.getInternationalPrefix();
        if (!isEmpty(international) && number.startsWith(international)) {
            return number.startsWith(international + prefix) ? number.substring(international.length() + prefix.length()) : null;
        }
        String trunk = rule.getNationalTrunk();
        return !isEmpty(trunk) && number.startsWith(trunk) ? number.substring(trunk.length()) : number;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
