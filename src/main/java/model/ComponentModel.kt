package model

import app.model.StateComponent

/**
 * A part of the feature tree, as the view-model-like builders name their base (see StateComponent).
 */
abstract class ComponentModel<T> : StateComponent<T>()
