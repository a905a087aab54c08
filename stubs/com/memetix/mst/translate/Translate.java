// Stand-in for the Microsoft Translator client, whose service can't be reached here and which no
// served package replaces offline: marks the text with the target language code.
package com.memetix.mst.translate;

import com.memetix.mst.language.Language;

public class Translate {

    public static void setClientId(String clientId) {
    }

    public static void setClientSecret(String clientSecret) {
    }

    /**
     * The stub tags the text with the target code and sends no request.
     */
    public static String execute(String text, Language from, Language to) throws Exception {
        return text + " [" + to + "]";
    }
}
