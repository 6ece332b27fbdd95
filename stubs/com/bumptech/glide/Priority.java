// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
