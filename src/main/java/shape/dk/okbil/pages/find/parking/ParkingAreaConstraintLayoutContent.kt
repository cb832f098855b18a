package shape.dk.okbil.pages.find.parking

import androidx.compose.foundation.layout.Arrangement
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
 * badge, laid out in the given constraint scope.
 */
private class ParkingAreaConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val item: ParkingAreaProtocol,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // Read the helper hash before reset so that any helper change made during this pass
            // can be detected at the end.
            val helpersHashCode = scope.helpersHashCode
            // Clears the references from the previous pass so createRefs starts fresh each time
            // the row recomposes.
            reset()
            val (cardBox, nameBox, badgeBox, providerBox, textProviderNotSupported) = createRefs()
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .constrainAs(
                        cardBox,
                        cardConstraints
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Card(
                    modifier = Modifier
                        .width(45.dp)
                        .height(45.dp),
                    shape = RoundedCornerShape(8.dp),
                    content = ParkingAreaIndexContent(index = index),
                    backgroundColor = Color(item.areaColor),
                )
            }
            // One line, ellipsized, at 0.565 of the width, so a long name is cut short instead of
            // crowding the badge placed after it.
            Text(
                text = item.name,
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 0.dp)
                    .fillMaxWidth(0.565f)
                    .constrainAs(nameBox, nameConstraints(cardBox)),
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
                    .constrainAs(
                        providerBox,
                        providerConstraints(nameBox)
                    )
                    .padding(top = 2.dp),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily
            )
            // Anchored to the name box, with a 12dp start gap separating the badge from the name.
            Column(
                modifier = Modifier
                    .constrainAs(
                        badgeBox,
                        badgeConstraints(
                            nameBox
                        )
                    )
                    .padding(
                        top = 20.dp,
                        start = 12.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ParkingAreaCodeBadge(item)
            }
            // Helper constraints changed during this pass, so the layout has to be updated
            if (scope.helpersHashCode != helpersHashCode) {
                onHelpersChanged()
            }
        }
    }
}
