package com.galbelix.homesdk.model.constant;

public interface TermCodes {
    // Première lettre du genre à afficher sur le smartphone
    String START_GENDER_CODE = "13001";
}
