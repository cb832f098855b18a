/*
 * Shows restriction details as a fixed-height column with the view model's title above its body,
 * both in the app font and secondary colour. The title is medium weight at 16sp, and the body is
 * regular weight at 15sp, set 12dp below it.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme2.AppColors
import app.theme2.AppFonts

@Composable
fun EVChargingRestrictionDetailsContent(
    vm: EVChargingRestrictionDetailsViewModel
) {
    // The height is fixed at 200dp, so the column does not grow with its text. It has 22dp of
    // padding on each side.
    Column(
        modifier = Modifier
            .padding(start = 22.dp, end = 22.dp)
            .height(200.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = vm.title,
            color = AppColors.secondaryColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 25.sp
        )
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = vm.body,
            color = AppColors.secondaryColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 21.sp
        )
    }
}
