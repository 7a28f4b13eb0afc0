package com.torreren.workout.buttabs.Model;

/**
 * One weight entry for a date, with the weight as a whole number.
 */
public class WeightDateModel {

    public int id;

    public String date;

    public int weight;

}
