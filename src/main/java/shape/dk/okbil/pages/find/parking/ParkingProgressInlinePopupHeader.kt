/*
 * Renders the parking popup header from its view model's state: a title with a small coloured
 * badge showing the area code, and a smaller subtitle centred below. The view model's fields are
 * Compose state, so setting any of them redraws the header.
 */
package shape.dk.okbil.pages.find.parking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ParkingProgressInlinePopupHeader(state: ParkingProgressInlinePopupHeaderViewModel) {

    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

        // Top alignment lines the badge up with the top of the 17 sp title instead of centring it
        // against the text.
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            Text(text = state.title, color = Color(0xFF101010), fontSize = 17.sp)

            Card(
                modifier = Modifier
                    .padding(start = 5.dp)
                    .width(46.dp)
                    .height(25.dp),
                shape = RoundedCornerShape(5.dp), backgroundColor = Color(state.subTitleColor),
                elevation = 0.dp
            ) {

                // The inner column fills the fixed 46 by 25 dp card, which keeps the white area
                // code centred in the badge.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = state.areaCode, color = Color.White)
                }
            }
        }

        // The subtitle is centred under the title row by the outer column's horizontal alignment.
        Text(text = state.subTitle, modifier = Modifier.padding(top = 5.dp), color = Color(0xFF101010), fontSize = 12.sp)

        Spacer(modifier = Modifier.height(6.dp))
    }
}
