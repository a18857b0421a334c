package callbacks

/** A binding whose toolbar's arrow leaves its screen (BindingClickListener kind 16). */
interface ClickCallback
