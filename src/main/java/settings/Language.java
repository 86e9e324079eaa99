package settings;

/**
 * Languages the SDK screens are translated into, with their language codes.
 */
public enum Language {
    DE("de"),
    FR("fr"),
    PT("pt"),
    ES("es"),
    AR("ar"),
    EN("en");

    private final String str;

    Language(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
