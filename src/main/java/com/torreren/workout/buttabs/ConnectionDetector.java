package com.torreren.workout.buttabs;

/**
 * Type of ActivityExerciseList's unused cd field; the network check itself is
 * ActivityExerciseList.isInternetAvailable.
 */
public class ConnectionDetector {
}
