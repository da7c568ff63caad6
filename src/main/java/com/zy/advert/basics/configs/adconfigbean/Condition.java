/*
 * Gson fills this read-only holder with the conditions of one ad control rule, in *_in and *_out
 * pairs for level, country, adtype, page and vcode. A key missing from the JSON leaves its field
 * null.
 */
package com.zy.advert.basics.configs.adconfigbean;

/**
 * Conditions of one ad control rule. Every value is a comma-separated list; levels are written
 * as min-max ranges.
 */
public class Condition {

    /**
     * Ranges such as "1-5,10-20", following the list format above.
     */
    private String level_in;
    private String level_out;
    /**
     * Country values are kept as one raw string; splitting them on commas is up to the reader.
     */
    private String country_in;
    private String country_out;
    private String adtype_in;
    private String adtype_out;
    private String page_in;
    private String page_out;
    /**
     * Same list format as the other fields, kept as it stands.
     */
    private String vcode_in;
    private String vcode_out;

    public String getLevel_in() {
        return level_in;
    }

    public String getLevel_out() {
        return level_out;
    }

    public String getCountry_in() {
        return country_in;
    }

    public String getCountry_out() {
        return country_out;
    }

    public String getAdtype_in() {
        return adtype_in;
    }

    public String getAdtype_out() {
        return adtype_out;
    }

    public String getPage_in() {
        return page_in;
    }

    public String getPage_out() {
        return page_out;
    }

    public String getVcode_in() {
        return vcode_in;
    }

    public String getVcode_out() {
        return vcode_out;
    }
}
