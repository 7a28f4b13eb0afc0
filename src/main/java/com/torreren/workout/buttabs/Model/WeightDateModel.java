package com.torreren.workout.buttabs.Model;

/**
 * One weight entry for a date, with the weight in kg.
 */
public class WeightDateModel {

    public int id;

    public String date;

    public float weight;

}
