package com.ixvevio.charting.model;

// synthetic class
 abstract class PieChartModifierCollection$1
{
}
