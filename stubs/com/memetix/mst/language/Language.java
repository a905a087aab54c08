// Stand-in for the Microsoft Translator client's Language, whose service can't be reached here:
// keeps the language code.
package com.memetix.mst.language;

public class Language {

    private final String code;

    private Language(String code) {
        this.code = code;
    }

    public static Language fromString(String code) {
        return new Language(code);
    }

    @Override
    public String toString() {
        return code;
    }
}
