/*
 * Plain mutable record holding an id, plan id, day number and duration string.
 */
package com.torreren.workout.buttabs.Model;

public class ModelDayTime {

    public int id;

    public int plan_id;

    public int day;

    public String duration;

}
