package com.taltaria.app.data.model
