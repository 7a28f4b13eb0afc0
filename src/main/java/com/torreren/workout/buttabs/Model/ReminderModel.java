/*
 * Plain mutable record holding a reminder id and time, repeat and ison strings.
 */
package com.torreren.workout.buttabs.Model;

public class ReminderModel {

    public int id;

    public String time;

    public String repeat;

    public String ison;

}
