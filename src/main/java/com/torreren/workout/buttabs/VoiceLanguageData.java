/*
 * Builds a fixed, ordered table of voice languages and looks entries up by index. Each entry holds
 * a display name, a country code and a language code. The list is rebuilt on every call, so
 * positions come only from insertion order: index 0 is English and the last index, 13, is French.
 * MainActivity takes the stored position, fetches the entry with getVoiceLangByPos and passes its
 * language and country codes to ActivitySetting.setLanguage.
 */
package com.torreren.workout.buttabs;

import com.torreren.workout.buttabs.Model.ModelVoiceLanguage;

import java.util.ArrayList;
import java.util.List;

public class VoiceLanguageData{

    public VoiceLanguageData(){}

    /**
     * Returns a new list of 14 entries on each call, so callers can change it without affecting
     * later calls. Because a stored selection is an index into this list, inserting or reordering
     * entries changes which language an existing stored position refers to.
     */
    public static List<ModelVoiceLanguage> getVoiceLanguageList(){

        List<ModelVoiceLanguage> languageList = new ArrayList<>();
        ModelVoiceLanguage modelVoiceLanguage = new ModelVoiceLanguage();
        //Engliash
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "English";
        modelVoiceLanguage.countryCode = "USA ";
        modelVoiceLanguage.languageCode = "en_US";

        languageList.add(modelVoiceLanguage);
        //Hebrew
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Hebrew";
        modelVoiceLanguage.countryCode = "IL";
        modelVoiceLanguage.languageCode = "iw";

        languageList.add(modelVoiceLanguage);
        //Russian
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Russian";
        modelVoiceLanguage.countryCode = "RU";
        modelVoiceLanguage.languageCode = "ru";
        languageList.add(modelVoiceLanguage);
        //Arabic
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Arabic";
        modelVoiceLanguage.countryCode = "SA";
        modelVoiceLanguage.languageCode = "ar";
        languageList.add(modelVoiceLanguage);
        //Japanese
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Japanese";
        modelVoiceLanguage.countryCode = "JP";
        modelVoiceLanguage.languageCode = "ja";
        languageList.add(modelVoiceLanguage);
        //Korean
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Korean";
        modelVoiceLanguage.countryCode = "KR";
        modelVoiceLanguage.languageCode = "ko";
        languageList.add(modelVoiceLanguage);
        //Norwegia
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Norwegian";
        modelVoiceLanguage.countryCode = "NO";
        modelVoiceLanguage.languageCode = "no";
        languageList.add(modelVoiceLanguage);
        //Norwegia
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Norwegian";
        modelVoiceLanguage.countryCode = "NO";
        modelVoiceLanguage.languageCode = "nb";
        languageList.add(modelVoiceLanguage);
        //portuguese
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Portuguese";
        modelVoiceLanguage.countryCode = "PT";
        modelVoiceLanguage.languageCode = "pt";
        languageList.add(modelVoiceLanguage);
        //turkish
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Turkish";
        modelVoiceLanguage.countryCode = "TR";
        modelVoiceLanguage.languageCode = "tr";
        languageList.add(modelVoiceLanguage);
        //deutsch
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Deutsch";
        modelVoiceLanguage.countryCode = "DE";
        modelVoiceLanguage.languageCode = "de";
        languageList.add(modelVoiceLanguage);
        //italian
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Italian";
        modelVoiceLanguage.countryCode = "IT";
        modelVoiceLanguage.languageCode = "it";
        languageList.add(modelVoiceLanguage);
        //spanish
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "Spanish";
        modelVoiceLanguage.countryCode = "ES";
        modelVoiceLanguage.languageCode = "es";
        languageList.add(modelVoiceLanguage);
        //french
        modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "French";
        modelVoiceLanguage.countryCode = "FR";
        modelVoiceLanguage.languageCode = "fr";
        languageList.add(modelVoiceLanguage);
        return languageList;
    }

    /**
     * Builds the whole list and indexes into it; position 2 gives Russian, and any position
     * outside 0..13 throws IndexOutOfBoundsException.
     */
    public static ModelVoiceLanguage getVoiceLangByPos(int pos){
        return getVoiceLanguageList().get(pos);
    }
}
