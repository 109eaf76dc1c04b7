package com.app.earnsmartly.response;

/**
 * Element type of CreateFragment's ticket list, which the fragment creates empty and never fills.
 */
public class DataCreate {
}
