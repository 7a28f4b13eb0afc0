/*
 * Plain mutable record holding ids, a day number, a kcal integer and a duration string.
 */
package com.torreren.workout.buttabs.Model;

public class ModelExercise {
    public int id;

    public int plan_id;

    public int day;

    public int exercise_id;

    public int exercise_kcal;

    public String duration;
}
