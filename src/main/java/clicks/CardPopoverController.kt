package clicks

/**
 * An entry that a card popover lists for the user to pick, such as a favourite location or a
 * place search result.
 */
interface CardPopoverController
