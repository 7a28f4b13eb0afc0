/*
 * Plain mutable record pairing an exercise id with its name, image, detail and video strings.
 */
package com.torreren.workout.buttabs.Model;

public class ModelExerciseDetail {

    public int exercise_id;

    public String exercise_name;

    public String exercise_img;

    public String exercise_detail;

    public String exercise_video;
}
