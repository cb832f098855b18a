package shape.dk.okbil.pages.find.parking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.entities.parking.parking_areas.canParkWithApp
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import app.theme2.AppFonts

/**
 * Content for one parking-area row: the index card, the name, the provider line and the code
 * badge, laid out in the enclosing ConstraintLayout.
 *
 * (Was a decompiled ConstraintLayout content class reading the scope's internal helpersHashCode;
 * written back as scope content. The card sits at the top start, the name after the card, the
 * provider line under the name and the badge after the name.)
 */
@Composable
internal fun ConstraintLayoutScope.ParkingAreaListItemContent(item: ParkingAreaProtocol, index: Int) {
    val (cardBox, nameBox, badgeBox, providerBox) = createRefs()
    Column(
        modifier = Modifier
            .padding(15.dp)
            .constrainAs(cardBox) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .width(45.dp)
                .height(45.dp),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = Color(item.getAreaColor()),
        ) {
            ParkingAreaIndexContent(index)
        }
    }
    // One line, ellipsized, at 0.565 of the width, so a long name is cut short instead of
    // crowding the badge placed after it.
    Text(
        text = item.name,
        modifier = Modifier
            .padding(top = 20.dp, bottom = 0.dp)
            .fillMaxWidth(0.565f)
            .constrainAs(nameBox) {
                top.linkTo(parent.top)
                start.linkTo(cardBox.end)
            },
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )

    // When the app cannot park in this area, the not-supported text takes the place of the
    // provider name.
    Text(
        text = if (item.canParkWithApp()) {
            item.providerName
        } else {
            stringResource(R.string.PARKING_AREA_SELECTION_LAYOUT_NOT_SUPPORTED)
        },
        modifier = Modifier
            .constrainAs(providerBox) {
                top.linkTo(nameBox.bottom)
                start.linkTo(nameBox.start)
            }
            .padding(top = 2.dp),
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AppFonts.fontFamily
    )
    // Anchored to the name box, with a 12dp start gap separating the badge from the name.
    Column(
        modifier = Modifier
            .constrainAs(badgeBox) {
                top.linkTo(parent.top)
                start.linkTo(nameBox.end)
            }
            .padding(
                top = 20.dp,
                start = 12.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ParkingAreaCodeBadge(item)
    }
}

/**
 * The area's 1-based number, centred in white on the area-coloured card (area markers on the map
 * carry the same number as their title).
 */
@Composable
private fun ParkingAreaIndexContent(index: Int) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = (index + 1).toString(),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily
        )
    }
}
