package com.melnelix.livesales
