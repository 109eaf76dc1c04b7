// Stand-in for the Kiip reward SDK, which no registry serves: a reward pop-up (the app only passes it on).
package me.kiip.sdk;

public class Poptart {
}
