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

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
