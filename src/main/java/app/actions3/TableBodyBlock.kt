/*
 * Table body with two rows, first AppNameRow, then AppVersionRow.
 */
package app.actions3

import brinetor.TBody

object TableBodyBlock : Function1<TBody, Unit> {
    override fun invoke(tbodyTag: TBody) {
        tbodyTag.tr(AppNameRow)
        tbodyTag.tr(AppVersionRow)
    }
}
