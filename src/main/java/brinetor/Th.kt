/*
 * Represents a th cell, which Tr.th creates and appends to its row.
 */
package brinetor

class Th : ElementTag("th")
