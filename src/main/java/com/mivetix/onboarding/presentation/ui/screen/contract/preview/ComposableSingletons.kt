package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import java.io.File

/*
   Holds the singleton instances of the composable lambdas captured in ContractPreviewScreen.
*/
internal object `ComposableSingletons$ContractPreviewScreenKt` {
    /**
     * Shared instance for the back-navigation icon. It captures nothing, so it is created with
     * tracked = false and one object serves every composition. The key identifies this lambda's
     * group, and the same value is passed to traceEventStart so traces line up with the group.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-1`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -818734927,
            tracked = false,
            block = { composer: Composer, tmp0: Int ->
                if (tmp0 and 0b1011 != 0b0010 || !composer.skipping)
                    {
                        // Start and end use the same guard, so a trace section opened here is also
                        // closed here.
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        -818734927,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-1.<anonymous> (ContractPreviewScreen.kt:71)"
                                    )
                                }
                        // Only this icon carries a localized description, so accessibility
                        // services announce it as a back action.
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = stringResource(id = R.string.onboarding_content_description_back)
                        )
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    // Reached only when (tmp0 and 0b1011) equals 0b0010 and the composer is
                    // skipping, so the previous output is kept. For example, tmp0 = 0b0010 masks
                    // to 0b0010 and may skip, while tmp0 = 0b0011 masks to 0b0011 and always runs
                    // the body.
                    composer.skipToGroupEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Zoom-reset icon drawn from a drawable resource rather than a vector.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-2`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1646361095,
            tracked = false,
            block = { composer: Composer, tmp0: Int ->
                if (tmp0 and 0b1011 != 0b0010 || !composer.skipping)
                    {
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        -1646361095,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-2.<anonymous> (ContractPreviewScreen.kt:130)"
                                    )
                                }
                        // With contentDescription = null, accessibility services do not announce
                        // this icon. The tint follows the theme's primary colour, so a theme
                        // change recolours it.
                        Icon(
                            painter = painterResource(id = R.drawable.onboarding_zoom_reset),
                            contentDescription = null,
                            tint = MaterialTheme.colors.primary
                        )
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    composer.skipToGroupEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Back arrow used inside the screen, separate from the top-bar icon in lambda-1.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-3`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1073261597,
            tracked = false,
            block = { composer: Composer, tmp0: Int ->
                if (tmp0 and 0b1011 != 0b0010 || !composer.skipping)
                    {
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        -1073261597,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-3.<anonymous> (ContractPreviewScreen.kt:149)"
                                    )
                                }
                        // This arrow has no description, so accessibility services do not announce
                        // it. The tint matches the forward arrow below.
                        Icon(
                            modifier = Modifier,
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null,
                            tint = MaterialTheme.colors.primary
                        )
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    composer.skipToGroupEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Forward arrow, the counterpart of lambda-3.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-4`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1259075098,
            tracked = false,
            block = { composer: Composer, tmp0: Int ->
                if (tmp0 and 0b1011 != 0b0010 || !composer.skipping)
                    {
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        1259075098,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-4.<anonymous> (ContractPreviewScreen.kt:165)"
                                    )
                                }
                        // Same modifier, tint and null description as the back arrow, so the two
                        // render as a pair.
                        Icon(
                            modifier = Modifier,
                            imageVector = Icons.Default.ArrowForward,
                            contentDescription = null,
                            tint = MaterialTheme.colors.primary
                        )
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    composer.skipToGroupEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Button content: the RowScope receiver comes from the button's row layout, and the body never
     * uses it.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-5`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = -2112401703,
            tracked = false,
            block = { `$this$Button`: RowScope, composer: Composer, tmp0: Int ->
                if (tmp0 and 0b01010001 != 0b00010000 || !composer.skipping)
                    {
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        -2112401703,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-5.<anonymous> (ContractPreviewScreen.kt:229)"
                                    )
                                }
                        // 32 dp at the sides and 4 dp above and below set the space around the
                        // read-and-sign label. The label text comes from resources and uses the
                        // theme's button style.
                        Text(
                            modifier = Modifier.padding(
                    horizontal = 32.dp,
                    vertical = 4.dp
                ),
                            text = stringResource(id = R.string.onboarding_contract_btn_read_and_sign),
                            style = MaterialTheme.typography.button
                        )
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    // Reached only when (tmp0 and 0b01010001), which is 81 and checks different
                    // bits than the other lambdas, equals 0b00010000 (16) and the composer is
                    // skipping. For example, tmp0 = 0b00010000 may skip, while tmp0 = 0b00010001
                    // always runs the body.
                    composer.skipToGroupEnd()
                }
            }
        ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Preview content for the screen before any contract data is loaded.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-6`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 192440044,
            tracked = false,
            block = { composer: Composer, tmp0: Int ->
                if (tmp0 and 0b1011 != 0b0010 || !composer.skipping)
                    {
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        192440044,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-6.<anonymous> (ContractPreviewScreen.kt:277)"
                                    )
                                }
                        // The empty-data factory exercises the screen's empty state.
                        ContractPreviewScreen(ContractPreviewData.createEmptyData())
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    composer.skipToGroupEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Preview content for the signed state backed by a PDF file.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-7`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 61339113,
            tracked = false,
            block = { composer: Composer, tmp0: Int ->
                if (tmp0 and 0b1011 != 0b0010 || !composer.skipping)
                    {
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        61339113,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-7.<anonymous> (ContractPreviewScreen.kt:287)"
                                    )
                                }
                        // passContractSigned = true renders the screen as already signed.
                        ContractPreviewScreen(
                            contractPreviewData = ContractPreviewData.createPdfFile(
                                contractPdfFile = File(
                                    ""
                                )
                            ),
                            passContractSigned = true
                        )
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    composer.skipToGroupEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Second signed-state preview with the same inputs as lambda-7.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-8`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 480043080,
            tracked = false,
            block = { composer: Composer, tmp0: Int ->
                if (tmp0 and 0b1011 != 0b0010 || !composer.skipping)
                    {
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        480043080,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-8.<anonymous> (ContractPreviewScreen.kt:303)"
                                    )
                                }
                        // The inputs match the previous preview, so both render the same signed
                        // state.
                        ContractPreviewScreen(
                            contractPreviewData = ContractPreviewData.createPdfFile(
                                contractPdfFile = File(
                                    ""
                                )
                            ),
                            passContractSigned = true
                        )
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    composer.skipToGroupEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>

    /**
     * Preview content for the missing-contract state.
     */
    @Suppress("NonAsciiCharacters")
    internal var `lambda-9`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -873484808,
            tracked = false,
            block = { composer: Composer, tmp0: Int ->
                if (tmp0 and 0b1011 != 0b0010 || !composer.skipping)
                    {
                        if (isTraceInProgress())
                            {
                                    traceEventStart(
                                        -873484808,
                                        tmp0,
                                        -1,
                                        "com.mivetix.onboarding.presentation.ui.screen.contract.preview.ComposableSingletons\$ContractPreviewScreenKt.lambda-9.<anonymous> (ContractPreviewScreen.kt:314)"
                                    )
                                }
                        // Only topBarTitle is set, so every other constructor parameter keeps its
                        // default. The title is a literal string, not a string resource.
                        ContractPreviewScreen(ContractPreviewData(topBarTitle = "Missing contract"))
                        if (isTraceInProgress())
                            {
                                    traceEventEnd()
                                }
                    } else {
                    composer.skipToGroupEnd()
                }
            }
        ) as Function2<Composer, Int, Unit>
}
