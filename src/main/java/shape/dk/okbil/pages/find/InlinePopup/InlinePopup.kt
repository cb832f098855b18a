/*
 * Builds a popup where a round logo badge sits over the top edge of a white card.
 * InlinePopupLayout takes three composable slots: header and content are stacked inside the card,
 * split by a full-width line, and logo goes in a small card placed from the header card's top.
 * Logo fills that slot with an image from a drawable resource id.
 */
package shape.dk.okbil.pages.find.InlinePopup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import shape.dk.okbil.pages.find.InlinePopup.CommonUiElements.HorizontalLine

@Composable
fun InlinePopupLayout(
    logo: @Composable () -> Unit,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    MaterialTheme {
        ConstraintLayout {
            // The header card is anchored to the parent's bottom, and the logo card hangs from the
            // header card's top, so the popup grows upward as the header or content gets taller.
            val (logoCard, headerCard) = createRefs()
            Card(
                modifier = Modifier
                    .constrainAs(headerCard) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(16.dp)
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = Color.White,
                elevation = 10.dp
            ) {
                Box(Modifier.wrapContentHeight().padding(16.dp)) {
                    Column() {
                        // Reserves room under the overlapping logo so the header is not covered.
                        Spacer(modifier = Modifier.height(28.dp))
                        header()
                        HorizontalLine(modifier = Modifier.fillMaxWidth(), topMargin = 0.dp, bottomMargin = 0.dp)
                        content()
                    }
                }
            }
            // This card is declared after the header card with the same elevation, so it draws on
            // top where they overlap. Its 35dp corner radius is more than half of the 52dp side,
            // so the corners are scaled down and the card renders as a circle.
            Card(
                modifier = Modifier
                    // Logo card overlaps the top edge of the header card
                    .constrainAs(logoCard) {
                        top.linkTo(headerCard.top, (-13).dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(16.dp)
                    .width(52.dp)
                    .height(52.dp),
                shape = RoundedCornerShape(35.dp),
                backgroundColor = Color.White,
                elevation = 10.dp
            ) {
                logo()
            }
        }
    }
}

@Composable
fun Logo(logoResId: Int) {
    // The padding comes after the 29dp size, so the image is fitted into the remaining 13dp
    // square.
    Image(
        painterResource(logoResId),
        contentDescription = "PopUpLogo",
        modifier = Modifier
            .height(29.dp)
            .width(29.dp)
            .padding(8.dp),
        contentScale = ContentScale.Fit
    )
}
