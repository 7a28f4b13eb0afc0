/*
 * Plain mutable record holding an id, plan id, day number and an exercise string.
 */
package com.torreren.workout.buttabs.Model;

public class ModelProgress {

    public int id;

    public int plan_id;

    public int day;

    public String exercise;
}
