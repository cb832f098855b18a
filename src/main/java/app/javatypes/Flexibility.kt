/*
 * Three flexibility modes; JavaTypeAttributes uses INFLEXIBLE as its default.
 */
package app.javatypes

enum class Flexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
