/*
 * Lists the ambiance categories. The constructor gives each one two fixed strings: a compact
 * CamelCase key returned by getGaFormat, and a readable French label returned by getValue. Nothing
 * changes either string after construction. Neither string has to match the constant name, as
 * FEEL_GOOD carries "FeelGood" and "Feel Good".
 */
package com.galbelix.home.data;

public enum Ambiances {

    SHOCK("Shock", "Choc"),
    UNDERSTAND("Understand", "Comprendre le monde"),
    RELAX("Relax", "Détente"),
    ESCAPING("Escaping", "Evasion"),
    FEEL_GOOD("FeelGood", "Feel Good"),
    SHIVER("Shiver", "Frissons"),
    MYSTERY("Mystery", "Mystère"),
    CRY("Cry", "Pleurer"),
    LAUGH("Laugh", "Rire"),
    CRY_LAUGH("CryLaugh", "Rire et pleurer"),
    SEXY("Sexy", "Sexy"),
    ADRENALINE("Adrenaline", "Adrénaline"),
    CULTURE("Culture", "Se cultiver"),
    PSYCHOLOGY("Psychology", "Psychologies");

    /**
     * GA Format
     */
    private String gaFormat;

    /**
     * Major value
     */
    private String value;

    Ambiances(String gaFormat, String value) {
        this.gaFormat = gaFormat;
        this.value = value;
    }

    public String getGaFormat() {
        return gaFormat;
    }

    public String getValue() {
        return value;
    }
}
