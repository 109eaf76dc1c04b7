// Stand-in for the AdColony ad SDK, which no registry serves: targeting metadata.
package com.adcolony.sdk;

import android.location.Location;

/**
 * Each setter ignores its argument; the real SDK keeps it.
 */
public class AdColonyUserMetadata {

    public static final String USER_MALE = "male";
    public static final String USER_EDUCATION_BACHELORS_DEGREE = "bachelors_degree";

    public AdColonyUserMetadata setUserAge(int age) {
        return this;
    }

    public AdColonyUserMetadata setUserEducation(String education) {
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        return this;
    }

    public AdColonyUserMetadata setUserLocation(Location location) {
        return this;
    }
}
