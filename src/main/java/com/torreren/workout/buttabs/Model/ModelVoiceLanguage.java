/*
 * Plain mutable record holding language code, country code and language name strings.
 */
package com.torreren.workout.buttabs.Model;

public class ModelVoiceLanguage {

    public String languageCode;

    public String countryCode;

    public String languageName;

}
