/*
 * Holds one static, non-final folder name that any class can read or reassign.
 */
package com.renmelix.voicetyping.other;

public class Glob {

    public static String Edit_Folder_name = "Voice Typing in All Language";
}
