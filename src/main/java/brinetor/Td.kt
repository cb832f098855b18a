/*
 * Represents a td cell, which Tr.td creates and appends to its row.
 */
package brinetor

class Td : ElementTag("td")
