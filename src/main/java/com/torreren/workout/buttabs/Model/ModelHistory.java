/*
 * Plain mutable record holding ids, day, kcal and date, start-time and duration strings.
 */
package com.torreren.workout.buttabs.Model;

public class ModelHistory {

    public int id;

    public int plan_id;

    public int day;

    public int kcal;

    public String date;

    public String start_time;

    public String duration;

}
