/**
 * Stand-in for the framework module com.e1c.annotations.
 */
module com.e1c.annotations {
    exports com.e1c.annotations;
}
