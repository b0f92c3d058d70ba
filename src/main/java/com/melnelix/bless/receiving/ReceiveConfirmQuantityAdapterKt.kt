package com.melnelix.bless.receiving
