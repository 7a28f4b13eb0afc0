/*
 * Plain mutable record holding a plan id, a title and two int image values.
 */
package com.torreren.workout.buttabs.Model;

public class ModelTrainingPlan {
    public int id;

    public String title;

    public int img;

    public int imgHome;
}
