/*
 * Holds the mutable header text bound to a list header row.
 */
package shape.dk.okbil.pages.user.sponsor

class ItemSupportClubHeaderViewModel(var headerText:String){
}
